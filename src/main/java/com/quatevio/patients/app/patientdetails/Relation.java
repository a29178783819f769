package com.quatevio.patients.app.patientdetails;

/**
 * Fixed set of family relations plus MYSELF and OTHER.
 */
public enum Relation {
    MYSELF,
    WIFE,
    FATHER,
    MOTHER,
    DAUGTHER,
    SON,
    GRANDMOTHER,
    GRANDFATHER,
    OTHER
}
