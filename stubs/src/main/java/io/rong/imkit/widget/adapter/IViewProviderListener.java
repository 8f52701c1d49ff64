/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit.widget.adapter;

/** Lets a row's provider tell the list of a click on an item. */
public interface IViewProviderListener<T> {
}
