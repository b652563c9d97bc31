package com.velnotra.conferences;

/**
 * The booking page of a contact (extras id = the contact's user id, link = the booking URL). It
 * is a web page like any other, so WebDisplay shows it.
 */
public class WebDisplayBook extends WebDisplay {
}
