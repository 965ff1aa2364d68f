// Stand-in for the Facebook SDK's user (a sign-in service this build cannot have): the name and
// the properties, such as "email", that the sign-in answered.
package com.facebook.model;

public interface GraphUser {
    String getName();

    Object getProperty(String propertyName);
}
