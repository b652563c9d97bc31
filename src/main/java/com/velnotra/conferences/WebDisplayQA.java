package com.velnotra.conferences;

/**
 * The questions page of a session (extras link, id, abstractID). It is a web page like any other,
 * so WebDisplay shows it.
 */
public class WebDisplayQA extends WebDisplay {
}
