/*
 * Fixed set of six action kinds, one per constant below.
 */
package com.solvotro.base;

public enum ActionType
{
    EXER, STAN, SSALE, SPACE, REVISE, CT;
}
