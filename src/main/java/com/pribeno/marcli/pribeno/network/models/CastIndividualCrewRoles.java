package com.pribeno.marcli.pribeno.network.models;

/**
 * One crew role of a person. No field of it is read.
 */
public class CastIndividualCrewRoles {
}
