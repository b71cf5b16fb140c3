/*
 * Carries a single OAID string in a public, mutable field.
 */
package sdk.oaid.model;

public class OaidData {
    public String oaid;
}
