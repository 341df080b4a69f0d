/*
 * Carries three strings, a heading, a description and a contact value, each with a plain getter
 * and setter; unset fields stay null.
 */
package com.melritix.salmankhanapp.dataStructure;

public class ContacDS {

    /**
     * Package-private fields, so classes in this package can read them without the getters.
     */
    String Heading,Desc,Contact;

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }
}
