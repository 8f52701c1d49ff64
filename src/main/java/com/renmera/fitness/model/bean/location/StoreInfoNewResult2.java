package com.renmera.fitness.model.bean.location;

/**
 * The store list answer as the fitness screens name it: the same bean as the private coach's.
 */
public class StoreInfoNewResult2 extends com.renmera.privateCoach.bean.StoreInfoNewResult2 {
}
