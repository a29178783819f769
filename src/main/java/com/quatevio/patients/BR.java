package com.quatevio.patients;

/**
 * Declares no members; nothing can be referenced through this class.
 */
public class BR {
}
