// Stand-in for the Umeng social SDK's SocializeEntity (only a type here).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
