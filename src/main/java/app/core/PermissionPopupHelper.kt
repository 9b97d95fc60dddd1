package app.core

/** The scan pages' permission interceptor: the request with the reason shown above it. */
class PermissionPopupHelper : PermissionPresenter by PermissionDialogController2("扫描需要使用相机权限，请允许该权限", 1)
