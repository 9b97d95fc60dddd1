/*
 * Functional interface taking an EvalContext and two arguments and returning an Object.
 */
package app.core;

public interface ThreeArgAction {
    Object accept(EvalContext context, Object arg1, Object arg2);
}
