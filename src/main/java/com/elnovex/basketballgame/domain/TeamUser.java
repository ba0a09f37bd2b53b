package com.elnovex.basketballgame.domain;

/**
 * This class has no fields, so every instance carries the same empty state.
 */
public class TeamUser {
}
