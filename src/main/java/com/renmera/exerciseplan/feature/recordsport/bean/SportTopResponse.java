/*
 * Holds a list of integer ids; the no-argument constructor leaves it null, and the other
 * constructor keeps the given list reference.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

import java.util.ArrayList;

public class SportTopResponse {
    public ArrayList<Integer> ids;
    public SportTopResponse(ArrayList<Integer> ids){
        this.ids = ids;
    }
    public SportTopResponse(){

    }
}
