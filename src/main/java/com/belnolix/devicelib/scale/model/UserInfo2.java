package com.belnolix.devicelib.scale.model;

/**
 * A user as the scale stores it: its number on the scale, height (cm), age, sex and the weight
 * (kg) last measured for it.
 */
public class UserInfo2 {
    private int id;
    private int height;
    private int age;
    private int sex;
    private float weight;

    public UserInfo2() {
    }

    public UserInfo2(int height, int age, int sex) {
        this.height = height;
        this.age = age;
        this.sex = sex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "UserInfo2{id=" + id + ", height=" + height + ", age=" + age + ", sex=" + sex + ", weight=" + weight + "}";
    }
}
