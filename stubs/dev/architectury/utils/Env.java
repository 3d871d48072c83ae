// Stand-in for Architectury's dev.architectury.utils.Env (plain; only what mo' mana and the host call).
package dev.architectury.utils;

public enum Env {
    CLIENT, SERVER
}
