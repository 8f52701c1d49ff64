package com.belnolix.devicelib.base.entity;

/**
 * The user's body data handed to a device on connect.
 */
public class ConnectOptions {
    /** kg */
    private float weight;
    private int age;
    /** cm */
    private int height;
    private int sex;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
