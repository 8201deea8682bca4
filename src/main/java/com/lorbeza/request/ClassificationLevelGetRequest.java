/*
 * Carries one classification level, and an unset level stays at the int default 0.
 */
package com.lorbeza.request;

/**
 * 按级别获取分类请求
 */
public class ClassificationLevelGetRequest extends JXRequest {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
