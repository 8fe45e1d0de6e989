// Stand-in for the game server's framework (not the real one): the base of a variant's
// controller, whose @ActionKey methods the server calls for client requests.
package com.game;

public class GameController {
}
