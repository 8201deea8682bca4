/*
 * Serializable data holder for a user's id, name, sex and age.
 */
package com.renvovia.bean;

public class User extends JXBean {

    private static final long serialVersionUID = -6435565779680072999L;
    
    public String id;
    public String name;
    public int sex;
    public int age;

}
