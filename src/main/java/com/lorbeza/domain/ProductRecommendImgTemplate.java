/*
 * Six string fields in two parallel groups, appDedicated and combo, each with an image, a type
 * name and a tips text. The accessors pass the strings through unchanged.
 */
package com.lorbeza.domain;

public class ProductRecommendImgTemplate {
    private String appDedicatedImg;
    /**
     * The combo image field carries the supervaluCombo prefix while its partners use combo, so the
     * three combo values are matched by role, not by a shared name.
     */
    private String supervaluComboImg;
    private String appDedicatedTypeName;//现价：
    /**
     * Its accessors are getAppdedicatedTips and setAppdedicatedTips, with a lowercase d unlike the
     * other appDedicated members.
     */
    private String appdedicatedTips;//小说明
    private String comboTypeName ;
    private String comboTips;//特价

    public String getAppDedicatedImg() {
        return appDedicatedImg;
    }

    public void setAppDedicatedImg(String appDedicatedImg) {
        this.appDedicatedImg = appDedicatedImg;
    }

    public String getSupervaluComboImg() {
        return supervaluComboImg;
    }

    public void setSupervaluComboImg(String supervaluComboImg) {
        this.supervaluComboImg = supervaluComboImg;
    }

    public String getAppDedicatedTypeName() {
        return appDedicatedTypeName;
    }

    public void setAppDedicatedTypeName(String appDedicatedTypeName) {
        this.appDedicatedTypeName = appDedicatedTypeName;
    }

    public String getAppdedicatedTips() {
        return appdedicatedTips;
    }

    public void setAppdedicatedTips(String appdedicatedTips) {
        this.appdedicatedTips = appdedicatedTips;
    }

    public String getComboTypeName() {
        return comboTypeName;
    }

    public void setComboTypeName(String comboTypeName) {
        this.comboTypeName = comboTypeName;
    }

    public String getComboTips() {
        return comboTips;
    }

    public void setComboTips(String comboTips) {
        this.comboTips = comboTips;
    }
}
