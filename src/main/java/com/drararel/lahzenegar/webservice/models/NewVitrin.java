package com.drararel.lahzenegar.webservice.models;

/**
 * Element of ListNewVitrin. No field of it is read yet.
 */
public class NewVitrin {
}
