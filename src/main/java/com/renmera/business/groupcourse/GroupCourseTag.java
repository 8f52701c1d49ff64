package com.renmera.business.groupcourse;

/**
 * A tag of a class in the group class schedule lists; the same tag as {@link ClassTag}, under the
 * name those lists use, so a list of them can be read as class tags too.
 */
public class GroupCourseTag extends ClassTag {
}
