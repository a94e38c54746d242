package ru.valvonex.tools;

/** Marks a server answer that carries the actual app version (WhoAmI). */
public interface IAppVersionHolder {
}
