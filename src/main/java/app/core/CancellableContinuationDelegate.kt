/*
 * Forwards every CancellationHandler call to cont cast to CancellableContinuation3.
 */
package app.core

class CancellableContinuationDelegate(
    val cont: CancellableContinuation2<Boolean>
) : CancellationHandler by (cont as CancellableContinuation3<Boolean>)
