package com.gm.home.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** View model of the agreement page; the page keeps its state in the activity itself. */
class AgreementViewModel : BaseViewModel()
