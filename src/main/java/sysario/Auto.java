/*
 * Holds a serializable car record of marka, model and pojemnosc, which pokaz prints as three
 * labelled lines.
 */
package sysario;

import java.io.Serializable;

class Auto implements Serializable {

    protected String marka;
    protected String model;
    protected double pojemnosc;

    public void pokaz() {
        System.out.println("Marka: " + marka);
        System.out.println("Model: " + model);
        System.out.println("Pojemność: " + pojemnosc);
    }
}
