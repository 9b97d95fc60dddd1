package app.core

/** The key type a holder object is looked up by (UtilityHolder2 is one). */
interface HolderKey
