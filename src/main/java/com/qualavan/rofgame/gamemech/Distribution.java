/*
 * Picks an integer id at random, with each id's chance set by its weight relative to the others.
 * Buckets are added with raw weights, then normalize turns the weights into running totals on a 0
 * to 1 scale. getId returns the first bucket whose running total is above the input. normalize
 * must run after the last addBucket call, or getId throws.
 */
package com.qualavan.rofgame.gamemech;

import java.util.ArrayList;
import java.util.Random;

public class Distribution
{
  /**
   * One weighted entry. Before normalize its weight is the raw value from addBucket; after
   * normalize it is the cumulative upper bound.
   */
  class Bucket
  {
    int id;
    float weight;
  }

  private ArrayList<Bucket> buckets = new ArrayList<Bucket>();
  private boolean normalized = false;

  public void addBucket(int id, float weight)
  {
    Bucket bucket = new Bucket();
    bucket.id = id;
    bucket.weight = weight;
    buckets.add(bucket);
    // Adding a bucket makes the stored running totals stale, so getId refuses to run until
    // normalize is called again.
    normalized = false;
  }

  /**
   * Example: weights 1 and 3 sum to 4, which gives 0.25 and 0.75, and the running totals become
   * 0.25 and 1.0. With no buckets, get(bucketsSize - 1) throws IndexOutOfBoundsException.
   */
  public void normalize()
  {
    float total = 0.0f;
    int bucketsSize = buckets.size();
    for (int i = 0; i < bucketsSize; i++)
    {
      total += buckets.get(i).weight;
    }
    for (int i = 0; i < bucketsSize; i++)
    {
      buckets.get(i).weight /= total;
    }
    total = 0.0f;
    for (int i = 0; i < bucketsSize; i++)
    {
      float weight = buckets.get(i).weight;
      total += weight;
      buckets.get(i).weight = total;
    }
    // Sets the last bound to exactly 1.0, so float rounding in the running sum cannot leave it
    // below 1. Then any input from nextFloat, which lies in [0, 1), finds a bucket.
    buckets.get(bucketsSize - 1).weight = 1.0f;
    normalized = true;
  }

  public int getId(Random rand)
  {
    return getId(rand.nextFloat());
  }

  public int getId(float input)
  {
    if (false == normalized)
    {
      throw new RuntimeException("Distribution not normalized.");
    }
    int bucketsSize = buckets.size();
    for (int i = 0; i < bucketsSize; i++)
    {
      Bucket bucket = buckets.get(i);
      // With bounds 0.25 and 1.0, an input of 0.3 skips the first bucket and returns the second
      // id. Inputs of 1.0 or more match no bucket and reach the throw.
      if (input < bucket.weight)
      {
        return bucket.id;
      }
    }
    throw new RuntimeException("No id found for input.");
  }

  public void print()
  {
    System.out.println("BUCKETS:");
    int bucketsSize = buckets.size();
    for (int i = 0; i < bucketsSize; i++)
    {
      Bucket bucket = buckets.get(i);
      System.out.println("   B" + i + ": " + bucket.weight + " " + bucket.id);
    }
  }
}
