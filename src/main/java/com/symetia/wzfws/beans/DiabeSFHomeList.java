package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * One row of the diabetes follow-up home list.
 */
public class DiabeSFHomeList implements Serializable {
}
