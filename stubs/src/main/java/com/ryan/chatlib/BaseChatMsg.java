// Stand-in for com.ryan.chatlib: a message a chat list can show.
package com.ryan.chatlib;

public interface BaseChatMsg {
}
