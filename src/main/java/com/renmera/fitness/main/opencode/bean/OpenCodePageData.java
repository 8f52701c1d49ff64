/*
 * Groups the header, ad box and footer parts of one page; each starts null.
 */
package com.renmera.fitness.main.opencode.bean;

public class OpenCodePageData {
    public HeaderData headerData;
    public HomeAdData adBoxData;
    public FooterData footData;
}
