package com.tellerel.core.beans

/**
 * The app passes this response on whole and reads none of its fields.
 */
class TiedMoney
