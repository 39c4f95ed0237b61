package de.pelsavia.framework.module.customertopic;

/**
 * The customer's own push topics ("customerTopic" in the push service tree).
 */
public class CustomerTopic {
}
