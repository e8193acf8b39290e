/*
 * Holds one public string constant for use elsewhere.
 */
package utills;

public class Devcode {
    public static final String DEVCODE = "YOUR_DEVCODE";
}
