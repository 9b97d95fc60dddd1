package com.garrilix.common.dialog;

/**
 * The confirm dialog app.core.DialogHolder holds; the tree calls nothing on it.
 */
public class ConfirmDialog {
}
