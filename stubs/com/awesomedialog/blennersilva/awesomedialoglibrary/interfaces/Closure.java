/* Replacement for the AwesomeDialog library, outside code that no registry here serves: a small working dialog written from the app's calls. */
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
