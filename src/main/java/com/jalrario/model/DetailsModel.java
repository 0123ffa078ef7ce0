/*
 * Declares DetailsModel, a marker interface with no members, which DetaisHeaderModel implements.
 */
package com.jalrario.model;

public interface DetailsModel {
}
