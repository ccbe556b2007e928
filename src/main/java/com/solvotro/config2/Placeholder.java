/*
 * Empty final class with no fields or methods, so it carries no state.
 */
package com.solvotro.config2;

public final class Placeholder {
}
