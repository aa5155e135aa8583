package controller;

import aim.BoardGroup;

/** Holds the board the element steps work on. */
public final class ElementController {
    public final BoardGroup boardGroup;

    public ElementController(BoardGroup boardGroup) {
        this.boardGroup = boardGroup;
    }
}
