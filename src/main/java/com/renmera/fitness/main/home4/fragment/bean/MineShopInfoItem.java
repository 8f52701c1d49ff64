package com.renmera.fitness.main.home4.fragment.bean;

/**
 * One fact of the store card (area, rooms, equipment, parking, a service): its text and its type
 * (1: the equipment row, which opens the equipment guide; 0: text only).
 */
public class MineShopInfoItem {

    private String name;
    private int type;

    public MineShopInfoItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
