graph [
  directed 0
  node [
    id 1
    graphics [
      x 50.0
      y 100.0
    ]
  ]
  node [
    id 2
    graphics [
      x 200.0
      y 100.0
    ]
  ]
  node [
    id 3
    graphics [
      x 200.0
      y 250.0
    ]
  ]
  node [
    id 4
    graphics [
      x 50.0
      y 250.0
    ]
  ]
  node [
    id 5
    graphics [
      x 380.0
      y 90.0
    ]
  ]
  node [
    id 6
    graphics [
      x 457.9
      y 225.0
    ]
  ]
  node [
    id 7
    graphics [
      x 302.1
      y 225.0
    ]
  ]
  edge [
    id 100
    source 1
    target 2
  ]
  edge [
    id 101
    source 2
    target 3
  ]
  edge [
    id 102
    source 3
    target 4
  ]
  edge [
    id 103
    source 4
    target 1
  ]
  edge [
    id 104
    source 5
    target 6
  ]
  edge [
    id 105
    source 6
    target 7
  ]
  edge [
    id 106
    source 7
    target 5
  ]
  edge [
    id 107
    source 1
    target 1
  ]
  edge [
    id 108
    source 2
    target 2
  ]
  edge [
    id 109
    source 3
    target 3
  ]
  edge [
    id 110
    source 4
    target 4
  ]
  edge [
    id 111
    source 5
    target 5
  ]
  edge [
    id 112
    source 6
    target 6
  ]
  edge [
    id 113
    source 7
    target 7
  ]
]
