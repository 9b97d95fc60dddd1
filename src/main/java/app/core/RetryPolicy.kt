package app.core

import com.daltalin.gm.viewmodel.AppViewModel

/**
 * What a licence / config check works for: the game host's view model. GMConfigManager.checkLicense
 * takes it, and RequestCallback reads it back when the config result comes.
 */
class RetryPolicy(@JvmField val viewModel: AppViewModel)
