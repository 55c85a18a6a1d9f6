/*
 * Creates a new, empty file-status map each time it is invoked.
 */
package com.demo.upload

object QiNiuFileStatusMapFactory : () -> HashMap<String, Boolean>{
    override fun invoke(): HashMap<String, Boolean>{
        return HashMap<String, Boolean>()
    }
}
