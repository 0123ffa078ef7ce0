/*
 * Declares LocationModel, a model class with no fields and no methods.
 */
package com.jalrario.model;

public class LocationModel {
}
