package com.renmera.fitness.main.home4.fragment.placeholder;

/**
 * The group course block asks for a day's courses: the day's page, or -1 to load the courses
 * again when the home page shows next.
 */
public class CourseRefreshEvent {

    private final int position;

    public CourseRefreshEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
