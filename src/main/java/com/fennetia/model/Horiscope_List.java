package com.fennetia.model;

/**
 * Element type of the yearly rashifal lists, which are never filled.
 */
public class Horiscope_List {
}
