package handler

/** The level screen's name for the chain a handler continues: the same type as app.chain.ActionChain. */
typealias HandlerChain = app.chain.ActionChain
