/*
 * Holds a name and a list of strings in public mutable fields and renders both as text in
 * toString.
 */
package app.dailygoal.dialogs;

import java.util.ArrayList;

public final class User
{
    public String name;
    public ArrayList<String> data;


    @Override
    public final String toString()
    {
        return "User{" +
                "name='" + name + '\'' +
                ", data=" + data +
                '}';
    }
}
