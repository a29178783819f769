/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.quatevio.patients.app.objects;

public interface BaseClass
{
}
