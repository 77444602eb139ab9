/*
 * A checked exception with no fields, another scanner start failure case.
 */
package scanner;

public class CameraOpenException extends Exception {
}
