package com.renmera.fitness.model.event;

/**
 * Posted when the app comes back to the foreground more than an hour after the splash ad was last
 * shown, so the ad is to be shown again.
 */
public class SplashAdExpiredEvent {
}
