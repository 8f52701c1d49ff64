/*
 * Two app-scheme route constants, implicitly public static final as interface fields.
 */
package com.renmera.fitness.main.home4.constants;

public interface ServiceUrls {
    String BUY_CARD_URL = "fitnessapp://app.example/platform/buycard";
    String CUSTOMER_SERVICE_URL = "fitnessapp://app.example/platform/contactCustomerService";
}
