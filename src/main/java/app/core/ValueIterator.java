/*
 * Iterator contract in which hasNext and one next variant take a Continuation.
 */
package app.core;

/**
 * 值迭代器
 */
public interface ValueIterator {

    Object hasNext(Continuation c);

    Object next();

    Object next(Continuation c);
}
